/*
 * Keeps only directories named cpu followed by digits: cpu12 passes, while cpufreq, or a plain
 * file named cpu1, does not.
 */
package com.bradavex.crazycolorslivewallpaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cpuN folders of /sys/devices/system/cpu/, one for each core.
 */
final class CpuDirectoryFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() && file.getName().matches("cpu[0-9]+");
	}
}
