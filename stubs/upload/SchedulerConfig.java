package upload;

/**
 * Stand-in for the upload scheduler settings of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it: a type only.
 */
public abstract class SchedulerConfig {
}
