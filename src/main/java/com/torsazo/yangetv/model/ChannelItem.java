/*
 * Both constructors pass the name to Content. The bouquet form passes a null picture and is the
 * only one that sets the ids, so the picture form leaves bouquetId and channelId at 0.
 */
package com.torsazo.yangetv.model;

/**
 * A channel entry. Made from a name and a picture address, it is listed as Content (the picture is
 * its value); made from a bouquet id, a channel name and a channel id, it records a channel picked
 * in that bouquet.
 */
public class ChannelItem extends Content {
    private int bouquetId;
    private int channelId;

    public ChannelItem(String name, String imageUrl) {
        super(name, imageUrl);
    }

    public ChannelItem(int bouquetId, String channelName, int channelId) {
        super(channelName, null);
        this.bouquetId = bouquetId;
        this.channelId = channelId;
    }

    public String getChannelName() {
        return getName();
    }

    public int getBouquetId() {
        return this.bouquetId;
    }
}
