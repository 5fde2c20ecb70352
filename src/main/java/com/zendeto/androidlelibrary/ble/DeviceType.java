package com.zendeto.androidlelibrary.ble;

/**
 * LE device types.
 */
public class DeviceType {

    /**
     * LE device type Imbera Labels
     */

    public static final int Imbera = 1;

    /**
     * LE device type Sollatek GBR4 Labels
     */

    public static final int SollatekGBR4 = 2;

    /**
     * LE device type Smart Trek AON Labels
     */

    public static final int SmartTrekAON = 45;

    /**
     * LE device type Sollatek FFMB Labels
     */

    public static final int SollatekFFMB = 5;

    /**
     * LE device type Sollatek GBR3 Labels
     */

    public static final int SollatekGBR3 = 6;

    /**
     * LE device type Sollatek GBR1 Labels
     */

    public static final int SollatekGBR1 = 7;

    /**
     * LE device type Sollatek FF M2BB Labels
     */

    public static final int SollatekFFM2BB = 8;

    /**
     * LE device type Sollatek FFX Labels
     */

    public static final int SollatekFFX = 9;

    /**
     * LE device type Sollatek JEA Labels
     */

    public static final int SollatekJEA = 11;

}
