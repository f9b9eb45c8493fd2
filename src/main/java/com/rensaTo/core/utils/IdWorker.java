package com.rensaTo.core.utils;

/**
 * 时间有序的64位ID: the milliseconds since EPOCH, then 5 bits of datacenter id, 5 bits of worker
 * id and a 12-bit sequence within the millisecond.
 */
public class IdWorker {

    private static final long EPOCH = 1420041600000L;
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    /**
     * The low 12 bits set, 4095, so the sequence wraps to 0 after 4095.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId;
    private final long datacenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    /**
     * Each must be 0 to 31 to stay within its 5 bits; a larger value would run into the next
     * field.
     */
    public IdWorker(long workerId, long datacenterId) {
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    /**
     * Synchronized so sequence and lastTimestamp change together; two threads never get the same
     * id.
     */
    public synchronized long nextId() {
        // a clock that goes back is taken as still at the last millisecond, so ids keep increasing
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // the millisecond's sequence is used up: go on in the next one
                timestamp = lastTimestamp + 1;
                while (System.currentTimeMillis() < timestamp) {
                    Thread.yield();
                }
            }
        } else {
            // The first id of a new millisecond has sequence 0.
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Shifts are 22 for the time, 17 for the datacenter and 12 for the worker; e.g. time
        // offset 1, datacenter 1, worker 1, sequence 0 gives 4194304 + 131072 + 4096.
        return ((timestamp - EPOCH) << (DATACENTER_ID_BITS + WORKER_ID_BITS + SEQUENCE_BITS))
                | (datacenterId << (WORKER_ID_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
    }
}
