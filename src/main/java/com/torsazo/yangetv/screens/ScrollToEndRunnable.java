package com.torsazo.yangetv.screens;

class ScrollToEndRunnable implements Runnable {
	final ChannelsFragment2 fragment;

	ScrollToEndRunnable(final ChannelsFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// jump to the first item of the most recently loaded page
		this.fragment.listView.setSelection(this.fragment.adapter
				.getCount() - this.fragment.contentLimit);
	}
}
