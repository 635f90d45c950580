/*
 * Ranges nearby beacons for as long as the service lives. onCreate makes sure the application-wide
 * BeaconManager can parse the iBeacon layout, registers rangeNotifier and starts ranging. Each
 * ranging result is rebroadcast within the app's own package. onDestroy stops ranging and removes
 * the notifier. onBind returns null, so the service runs only when it is started.
 */
package com.taltevo.android.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Ranges the iBeacons around while it runs and broadcasts each ranging's beacons (ACTION_BEACON,
 * ParcelableArrayList extra "beacon") to the pages' BluetoothApi.
 */
public class BluetoothBeaconService extends Service {
    public static final String ACTION_BEACON = "com.taltevo.android.jinmao.beacon.action";
    public static final String EXTRA_BEACON = "beacon";
    /** The iBeacon advertisement: uuid, major, minor, then the calibrated power. */
    public static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * Null identifiers match any id, so every beacon that is parsed gets ranged.
     */
    private final Region region = new Region("taltevo-all-beacons", null, null, null);
    private BeaconManager beaconManager;

    final RangeNotifier rangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            Intent intent = new Intent(ACTION_BEACON);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            // The beacons are copied into an ArrayList because the extra needs one; an empty
            // ranging still broadcasts an empty list.
            intent.putParcelableArrayListExtra(EXTRA_BEACON, new ArrayList<>(beacons));
            sendBroadcast(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        beaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
        // The manager belongs to the application and outlives this service; without the check,
        // each new service instance would add another identical parser.
        boolean hasLayout = false;
        for (BeaconParser parser : beaconManager.getBeaconParsers()) {
            hasLayout |= IBEACON_LAYOUT.equals(parser.getLayout());
        }
        if (!hasLayout) {
            beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        }
        beaconManager.addRangeNotifier(rangeNotifier);
        beaconManager.startRangingBeacons(region);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it is not restarted; ranging begins in onCreate, not
        // once per start command.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Leaving the notifier on the application-wide manager would keep the destroyed service
        // referenced.
        beaconManager.stopRangingBeacons(region);
        beaconManager.removeRangeNotifier(rangeNotifier);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
