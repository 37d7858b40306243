// Stands in for rxlifecycle-components' support RxFragment (0.8.0 is built on the support library, not AndroidX).
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public abstract class RxFragment extends Fragment {
}
