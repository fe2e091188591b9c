package com.torsazo.yangetv.screens;

class ScrollToBottomTask2 implements Runnable
    {
    ScrollToBottomTask2(EpisodesFragment owner) {
        this.owner = owner;
    }
 final EpisodesFragment owner;

    @Override
    public void run() {
        owner.listView.setSelection(owner.adapter.getCount() - owner.contentLimit);
    }
}
