/*
 * Plain holder for CPU usage, memory usage, physical memory and working set.
 */
package com.welvavia.rtc.api.model.stats;

/**
 * CPU and memory statistics of the device.
 */
public class RtcSystemStats {
    public int totalCpuUsage;
    public int memoryUsage;
    public long totalPhysMemory;
    public long workingSetSize;
}
