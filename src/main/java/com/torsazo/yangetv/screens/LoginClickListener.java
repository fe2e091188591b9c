/*
 * Checks the login form before calling LoginFragment.loginUser. The phone and password text is
 * copied to the fragment first. An empty field or a missing network shows a toast instead, and the
 * empty-field check is made before the network check.
 */
package com.torsazo.yangetv.screens;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class LoginClickListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  LoginClickListener(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.phone = this.fragment.usernameInput.getText().toString();
    this.fragment.password = this.fragment.passwordInput.getText().toString();
    if ((TextUtils.isEmpty(this.fragment.phone)) || (TextUtils.isEmpty(this.fragment.password))) {
      Toast.makeText(this.fragment.getActivity(), "Please fill in both the Phone Number and Password", Toast.LENGTH_LONG).show();
    } else if (this.fragment.connectionDetector.isNetworkAvailable()) {
      this.fragment.loginUser();
    } else {
      Toast.makeText(this.fragment.getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
  }
}
