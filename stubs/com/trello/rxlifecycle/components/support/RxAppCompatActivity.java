// Stands in for rxlifecycle-components' support RxAppCompatActivity (0.8.0 is built on the support library, not AndroidX).
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
