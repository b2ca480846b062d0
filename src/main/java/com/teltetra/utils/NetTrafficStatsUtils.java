/*
 * Reads cumulative network byte counters from the kernel's proc files and returns them as longs.
 * Each of the six total methods opens /proc/self/net/dev afresh, picks interface lines by
 * substring, takes the receive or transmit byte column after the colon, and sums it across the
 * matching lines. These methods share no state and can be called in any order. getAllAppDetails
 * instead walks the per-uid directories under /proc/uid_stat, matches each uid to an installed
 * package for its label and icon, and reads that uid's TCP receive and send counters into a Pair.
 */
package com.teltetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NetTrafficStatsUtils {
	/**
	 * Each line of this file is an interface name, a colon, then whitespace-separated counters:
	 * eight receive fields starting with bytes, then the transmit fields starting with bytes. That
	 * layout is why the parsers read index 0 for receive and index 8 for transmit.
	 */
	public final String NET_PRO_FILE = "/proc/self/net/dev";
	public final String APP_NET_PRO_FILE = "/proc/uid_stat/";

	/**
	 * Sums received bytes over every interface whose line contains any of the listed name
	 * fragments. For the line "wlan0: 1000 20 0 0 0 0 0 0 500 10 ..." the text after the colon is
	 * trimmed and split on runs of spaces, which gives 1000 at index 0.
	 */
	public long getTotalRx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Matching is by substring anywhere in the line. A matching line whose counter
				// does not parse is skipped with a stack trace, and the sum continues with the
				// next line.
				if (!"".equals(line) && (line.contains("wlan") || line.contains("rmnet") || line.contains("usb")
						|| line.contains("gre") || line.contains("tunl") || line.contains("sit") || line.contains("ip6tnl")) && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same scan as getTotalRx, but index 8 is the first transmit column; in the example line above
	 * that gives 500.
	 */
	public long getTotalTx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!"".equals(line) && (line.contains("wlan") || line.contains("rmnet") || line.contains("usb")
						|| line.contains("gre") || line.contains("tunl") || line.contains("sit") || line.contains("ip6tnl")) && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[8]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Received bytes of wlan interfaces only, in the same -1-or-sum form as getTotalRx.
	 */
	public long getTotalWIFIRx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!"".equals(line) && line.contains("wlan") && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Transmitted bytes, at index 8, of wlan interfaces only.
	 */
	public long getTotalWIFITx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!"".equals(line) && line.contains("wlan") && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[8]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Received bytes of rmnet interfaces only; with no such interface present the result is 0, not
	 * -1.
	 */
	public long getTotalRmnetRx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!"".equals(line) && line.contains("rmnet") && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Transmitted bytes, at index 8, of rmnet interfaces only.
	 */
	public long getTotalRmnetTx() {
		long res = -1;
		try {
			File file = new File(NET_PRO_FILE);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// -1 stays only when the file cannot be read; the sum counts from 0
			res = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!"".equals(line) && line.contains("rmnet") && line.contains(":")) {
					try {
						res = res + Long.parseLong(line.split(":")[1].trim().split(" +")[8]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns one Pair per uid directory that belongs to an installed package; non-numeric
	 * directory names and uids with no matching package are left out. If the directory cannot be
	 * listed, listFiles returns null, the loop throws, the outer catch logs it, and the list comes
	 * back empty.
	 */
	public List<Pair> getAllAppDetails(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		List<Pair> result = new ArrayList<Pair>();
		try {
			File[] files = new File(APP_NET_PRO_FILE).listFiles();
			for (File file : files) {
				int uid = 0;
				boolean isValid = false;
				String appName = null;
				Drawable dr = null;
				try {
					// each directory name under /proc/uid_stat is a uid
					uid = Integer.parseInt(file.getName());
					// Linear search; when several packages share a uid, the first one in the
					// installed list supplies the label and icon.
					for (int i = 0; i < packs.size(); i++) {
						PackageInfo p = packs.get(i);
						if (p.applicationInfo.uid == uid) {
							appName = pm.getApplicationLabel(p.applicationInfo).toString();
							dr = pm.getApplicationIcon(p.applicationInfo);
							isValid = true;
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isValid) {
					Pair r = new Pair();
					r.appName = appName;
					r.drawable = dr;
					BufferedReader bre = null;
					BufferedReader bse = null;
					// Both counter files are opened before either is read, so if tcp_snd cannot be
					// opened, receive is not read either and both stay at 0; the Pair is still
					// added.
					try {
						bre = new BufferedReader(new FileReader(new File(file.getPath() + "/tcp_rcv")));
						bse = new BufferedReader(new FileReader(new File(file.getPath() + "/tcp_snd")));
						String res = bre.readLine();
						// An empty file leaves the counter at its default 0, and text that does
						// not parse also sets 0.
						if (res != null) {
							try {
								r.receive = Long.parseLong(res.trim());
							} catch (Exception e) {
								r.receive = 0;
								e.printStackTrace();
							}
						}
						res = bse.readLine();
						if (res != null) {
							try {
								r.send = Long.parseLong(res.trim());
							} catch (Exception e) {
								r.send = 0;
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (bre != null) {
								bre.close();
							}
							if (bse != null) {
								bse.close();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					result.add(r);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Holds one app's label, icon and TCP byte counters; the fields are package-private and
	 * default to null and 0. As a non-static inner class it needs an enclosing
	 * NetTrafficStatsUtils instance.
	 */
	public final class Pair {
		String appName;
		Drawable drawable;
		long receive;
		long send;
	}
}
