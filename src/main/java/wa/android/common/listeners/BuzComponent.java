package wa.android.common.listeners;

/**
 * A form item that a DefaultCallback is asked about.
 */
public class BuzComponent {
}
