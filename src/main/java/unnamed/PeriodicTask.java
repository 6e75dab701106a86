package unnamed;

import com.dalvetix.emSigner.dashboard.view.fragmentsNav.DashboardNavFragment;

/**
 * A task the dashboard timer posts to the main thread; kind 6 moves the banner carousel one page.
 */
public final class PeriodicTask implements Runnable {
    private final Object owner;
    private final int kind;

    public PeriodicTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                DashboardNavFragment.advanceCarousel((DashboardNavFragment) owner);
                break;
            default:
                break;
        }
    }
}
