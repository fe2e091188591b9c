package com.torsazo.yangetv.screens;

import android.view.View;

class LikeClickListener
  implements View.OnClickListener
{
  final MovieFragment fragment;
  
  LikeClickListener(MovieFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // Hiding the button first stops repeat taps while the like request runs.
    this.fragment.likeButton.setVisibility(View.GONE);
    this.fragment.likeMovie();
  }
}
