/*
 * Saves the movie id and title to the session, then shows EpisodesFragment in the frame container
 * on the back stack, so Back returns to this movie.
 */
package com.torsazo.yangetv.screens;

import android.view.View;

import com.torsazo.yangetv.R;

class PlayClickListener
  implements View.OnClickListener
{
  final MovieFragment fragment;
  
  PlayClickListener(MovieFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.session.saveMovie(this.fragment.movieId, this.fragment.title);
    EpisodesFragment episodesFragment = new EpisodesFragment();
    this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, episodesFragment).addToBackStack(null).commit();
  }
}
