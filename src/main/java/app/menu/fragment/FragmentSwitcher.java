/*
 * Swaps menu fragments inside R.id.container and remembers which one is on screen. showFragment
 * adds a fragment that is not yet added, using replace, or shows one that is already added, then
 * records it as current. removeFragment removes it and clears the record if it was current.
 * notifyCurrentFragment asks the recorded fragment to hide its menu. All commits allow state loss,
 * so they do not throw when run after the activity has saved its state.
 */
package app.menu.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvotix.mobile.media.R;
import com.syvotix.mobile.media.fragment.BaseMenuFragment;

import java.lang.ref.WeakReference;

public class FragmentSwitcher {
    /**
     * Held weakly, so get() may return null once the fragment is collected; every reader checks
     * for that.
     */
    public WeakReference<BaseMenuFragment> currentFragment = null;

    public void removeFragment(FragmentActivity activity,BaseMenuFragment fragment){
        if (fragment.isAdded()){
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment).commitAllowingStateLoss();
        }
        if(null != currentFragment && currentFragment.get() == fragment){
            currentFragment.clear();
            currentFragment = null;
        }
    }

    public void showFragment(FragmentActivity activity,BaseMenuFragment fragment){
        // Calling again with the fragment that is already current does nothing.
        if(null == currentFragment || currentFragment.get() != fragment){
            FragmentManager manager = activity.getSupportFragmentManager();
            if(!fragment.isAdded()){
                // replace drops whatever fragment the container held before, so only one menu
                // fragment is added there at a time.
                manager.beginTransaction()
                        .replace(R.id.container,fragment)
                        .commitAllowingStateLoss();
            }else {
                manager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            currentFragment = new WeakReference<>(fragment);
        }
    }

    /**
     * Returns true only when a current fragment with a created view had hideMenu called; otherwise
     * nothing happens and it returns false.
     */
    public boolean notifyCurrentFragment(){
        if(null != currentFragment && null != currentFragment.get()){
            View view = currentFragment.get().getView();
            if(null != view){
                currentFragment.get().hideMenu(view);
                return true;
            }
        }
        return false;
    }

}
