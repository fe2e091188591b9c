package com.torsazo.yangetv.screens;

class ScrollToBottomTask2 implements Runnable
    {
    ScrollToBottomTask2(MovieClipsScreen owner) {
        this.owner = owner;
    }
 final MovieClipsScreen owner;

    @Override
    public void run() {
        owner.clipsList.setSelection(owner.adapter.getCount() - owner.limit);
    }
}
