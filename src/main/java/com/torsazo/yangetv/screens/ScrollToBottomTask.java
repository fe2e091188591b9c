package com.torsazo.yangetv.screens;

class ScrollToBottomTask implements Runnable {
    final ChannelContentFragment fragment;

    ScrollToBottomTask(ChannelContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Selects the first row of the last batch; with 40 items and contentLimit 20 that is row 20.
        fragment.listView.setSelection(fragment.adapter.getCount() - fragment.contentLimit);
    }

}
