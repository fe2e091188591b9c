/*
 * Selects the row contentLimit rows before the end of EpisodesFragment's list; 30 items with a
 * limit of 10 select row 20.
 */
package com.torsazo.yangetv.screens;

class EpisodesScrollToBottomTask implements Runnable
    {
    EpisodesScrollToBottomTask(EpisodesFragment owner) {
        this.owner = owner;
    }
 final EpisodesFragment owner;

    @Override
    public void run() {
        owner.listView.setSelection(owner.adapter.getCount() - owner.contentLimit);
    }
}
