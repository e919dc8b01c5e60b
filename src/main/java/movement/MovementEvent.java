package movement;

/** Movement event that occurs on a single channel during a timespan. We also keep track of what channel  is generating the motion.**/
public final class MovementEvent implements Comparable<MovementEvent> {
    public final double startTime;
    public double endTime;
    public final SensorChannel channel;
    public final RunningStats stats;

    public MovementEvent(double startTime, SensorChannel detectionChannel) {
        this.startTime = startTime;
        this.endTime = 0;
        this.channel = detectionChannel;
        // Initialize running statistics for movement events
        RunningStats runningStats = new RunningStats();
        // Min starts at the largest double so the first sample always replaces it.
        runningStats.mutableMin = Double.MAX_VALUE;
        // Double.MIN_VALUE is the smallest positive double, so max starts just above 0.
        runningStats.mutableMax = Double.MIN_VALUE;
        this.stats = runningStats;
    }

    @Override
    public int compareTo(MovementEvent other) {
        // Events are ordered by start time only.
        return Double.compare(this.startTime, other.startTime);
    }

    @Override
    public String toString() {
        long start = (long) this.startTime;
        long end = (long) this.endTime;
        // The difference is divided by 1,000,000 and labelled seconds. For example, 2,500,000
        // apart shows 2.5 s.
        double duration = ((double) (this.endTime - this.startTime)) / 1_000_000.0;
        return start + " to " + end + " (" + duration + " s)";
    }
}
