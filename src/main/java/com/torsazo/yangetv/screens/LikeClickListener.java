package com.torsazo.yangetv.screens;

import android.view.View;

class LikeClickListener
  implements View.OnClickListener
{
  final MovieFragment fragment;
  
  LikeClickListener(MovieFragment paramMovieFragment)
  {
    this.fragment = paramMovieFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // 8 is View.GONE. Hiding the button first stops repeat taps while the like request runs.
    this.fragment.likeButton.setVisibility(View.GONE);
    this.fragment.likeMovie();
  }
}
