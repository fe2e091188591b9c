package com.pushwoosh.thirdparty.radiusnetworks.ibeacon.source;

import java.util.List;

/**
 * Provides a list of iBeacon objects.
 */
public interface BeaconListProvider {
    /**
     * @return list of iBeacon objects
     */
    public List getBeacons();
}
