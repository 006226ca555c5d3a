package com.privevia.assemble.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments (AndroidX fragment).
 */
public class BaseFragment extends Fragment {
}
