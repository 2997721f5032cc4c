package com.ralsarix.kvs;

import androidx.appcompat.app.AppCompatActivity;

/** The sign-in screen that logout returns to; its screen is not part of this project. */
public class LoginActivity extends AppCompatActivity {
}
