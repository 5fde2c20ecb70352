package com.sellavia.beaconhistory;

/**
 * What a scanned advertisement says about the beacon's history (HistoryManager.checkBLEPacket).
 */
public enum PacketType {
    noNewData,
    newDataAvailable,
    unknownBeacon
}
