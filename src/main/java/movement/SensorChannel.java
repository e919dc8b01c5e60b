package movement;

/** The motion sensor axes the movement detector watches. */
public enum SensorChannel {
    ACCELEROMETER_X, ACCELEROMETER_Y, ACCELEROMETER_Z,
    GYROSCOPE_X, GYROSCOPE_Y, GYROSCOPE_Z
}
