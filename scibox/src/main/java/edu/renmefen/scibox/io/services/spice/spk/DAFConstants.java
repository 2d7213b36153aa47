/*
 * Shared DAF sizes and limits: a record is 128 double words (1024 bytes), and the caps bound
 * summary counts during validation.
 */
package edu.renmefen.scibox.io.services.spice.spk;

/**
 * This class stores DAF/SPK interface descriptors 
 * 
 */
public class DAFConstants 
{
    
    public static final int RECORD_DWORD = 128;

    public static final int RECORD_BYTE = RECORD_DWORD * 8;

    public static final int MAX_ND = 124;

    public static final int MAX_NI = 250;

    public static final int MAX_SUM = 125;
}
