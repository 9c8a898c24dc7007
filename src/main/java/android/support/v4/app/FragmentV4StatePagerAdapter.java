package android.support.v4.app;

/**
 * Pager adapter whose pages are fragments that are saved and destroyed when out of reach; see
 * FragmentStatePagerAdapter.
 */
public abstract class FragmentV4StatePagerAdapter extends FragmentStatePagerAdapter {

    public FragmentV4StatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
