/*
 * When JUnit opens a launcher session, this listener calls StandInLauncher.boot before any test
 * class is discovered or run.
 */
package com.evmevex.lifepath;

import net.fabricmc.loader.impl.launch.StandInLauncher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the stand-in loader before any test class loads, so tests run with the mixins applied. */
public class BootSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        StandInLauncher.boot();
    }
}
