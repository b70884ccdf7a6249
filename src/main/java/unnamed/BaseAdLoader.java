/*
 * Adds slots for a load listener and a state listener to AdLoadTask. onStart and onFail only
 * delegate, and clear drops both listeners after the parent has cleared.
 */
package unnamed;

public class BaseAdLoader extends AdLoadTask
{
    private OnStateListener stateListener;
    public OnLoadListener loadListener;
    
    protected BaseAdLoader(final AdLoadJob loadJob) {
        super(loadJob);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onFail(final AdFailure error) {
        super.onFail(error);
    }
    
    @Override
    public void clear() {
        super.clear();
        this.stateListener = null;
        this.loadListener = null;
    }
    
    public interface OnLoadListener
    {
    }
    
    public interface OnStateListener
    {
    }
}
