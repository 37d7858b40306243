/*
 * Base fragment that stores the attach context and its host activity as an AppCompatActivity, and
 * rejects any other host when it is attached.
 */
package com.minovex.library.common.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle.components.support.RxFragment;

@SuppressWarnings("ConstantConditions")
public abstract class CommonFragment extends RxFragment {

    protected AppCompatActivity activity;
    protected Context context;

    public AppCompatActivity getHostActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields stay null until onAttach runs.
        this.context = context;
        FragmentActivity hostActivity = getActivity();
        if (hostActivity instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) hostActivity);
        } else {
            // Fails at attach time instead of leaving activity null for later callers.
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
    }
}
