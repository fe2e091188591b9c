/*
 * Handles a tap on a channel row. The channel's id and name are looked up through the group's
 * category name and the child position. The static selection lists are updated, the choice is
 * saved to the session, and loadChannels is called. The fragment is reached through the
 * CategoriesResponseListener that created this listener.
 */
package com.torsazo.yangetv.screens;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.torsazo.yangetv.model.ChannelItem;

import java.util.Collections;
import java.util.List;

class ChannelClickListener
  implements ExpandableListView.OnChildClickListener
{
  final CategoriesResponseListener listener;
  
  ChannelClickListener(CategoriesResponseListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    // Example: group 1 is "Sports", so channelIdsByCategory.get("Sports").get(2) gives the id of
    // the third channel in that group.
    this.listener.fragment.channelId = ((Integer)((List)this.listener.fragment.channelIdsByCategory.get(this.listener.fragment.categoryNames.get(groupPosition))).get(childPosition)).intValue();
    this.listener.fragment.selectedChannelName = ((String)((List)this.listener.fragment.channelNamesByCategory.get(this.listener.fragment.categoryNames.get(groupPosition))).get(childPosition));
    // First channel chosen for this bouquet
    if (Collections.frequency(CategoriesFragment.selectedIds, Integer.valueOf(this.listener.fragment.bouquetId)) == 0)
    {
      ChannelItem channelItem = new ChannelItem(this.listener.fragment.bouquetId, this.listener.fragment.selectedChannelName, this.listener.fragment.channelId);
      CategoriesFragment.selectedIds.add(Integer.valueOf(this.listener.fragment.bouquetId));
      CategoriesFragment.selectedChannels.add(channelItem);
    }
    else
    {
      // A stored item for this bouquet whose name differs, ignoring case, is replaced at the same
      // index. This keeps the list's size and order. For example, with (3, "News") stored, tapping
      // "Sports" in bouquet 3 leaves (3, "Sports", its id) at that slot.
      for (int i = 0; i < CategoriesFragment.selectedChannels.size(); i++)
      {
        ChannelItem storedItem = (ChannelItem)CategoriesFragment.selectedChannels.get(i);
        String channelName = storedItem.getChannelName();
        int storedBouquetId = storedItem.getBouquetId();
        Log.i("channel_name", "" + channelName);
        if ((!channelName.equalsIgnoreCase(this.listener.fragment.selectedChannelName)) && (storedBouquetId == this.listener.fragment.bouquetId))
        {
          CategoriesFragment.selectedChannels.remove(i);
          ChannelItem newItem = new ChannelItem(this.listener.fragment.bouquetId, this.listener.fragment.selectedChannelName, this.listener.fragment.channelId);
          Log.i("new channel name", "" + newItem.getChannelName());
          CategoriesFragment.selectedChannels.add(i, newItem);
        }
      }
    }
    // The session is saved and channelId is set before loadChannels, because the channel request
    // reads channelId when it is built.
    this.listener.fragment.session.saveChannel(this.listener.fragment.channelId, this.listener.fragment.selectedChannelName);
    this.listener.fragment.loadChannels();
    // Returning false reports the click as not consumed.
    return false;
  }
}
