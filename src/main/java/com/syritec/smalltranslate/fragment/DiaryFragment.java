/*
 * Shows the diary screen by inflating fragment_diary without attaching it to the container, which
 * the fragment manager does later; it sets up no state or listeners.
 */
package com.syritec.smalltranslate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syritec.smalltranslate.R;

public class DiaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_diary, container, false);
        return v;
    }
}
