/*
 * Builds one-line diagnostic strings: describeVersion joins the app version, the Libbox core
 * version, the Android release and SDK level, the device maker and model and the first ABI, while
 * describeNetwork summarizes one network from ConnectivityManager data and the global private DNS
 * settings. Most platform lookups sit in try/catch blocks that turn a throw into null, and nulls
 * are then printed as empty text or read as absent, so one failed lookup blanks one field instead
 * of ending the call. describeNetwork takes its context from AppContextProvider and its preferred
 * network from DefaultNetworkMonitor and keeps no state of its own. toBoxedClass is a separate
 * helper for class tokens.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import com.sybeto.vpn.App;

import io.nekohasekai.libbox.Libbox;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SystemInfo {

    /**
     * Returns app=<versionName (code)> core=<core version> android=<release>/sdk<level>
     * device=<maker> <model> followed by the first ABI; the app and core parts each become empty
     * text when their lookup throws or yields null.
     */
    public static String describeVersion(Context context) {

        Object appResult;
        // A versionName of 1.4 with version code 27 produces "1.4 (27)".
        try {
            PackageInfo packageInfoCompat = ContextExtKt.getPackageInfoCompat(context);
            StringBuilder sb = new StringBuilder();
            sb.append(packageInfoCompat.versionName);
            sb.append(" (");
            sb.append(PackageInfoCompat.getLongVersionCode(packageInfoCompat));
            sb.append(")");
            appResult = sb.toString();
        } catch (Throwable e) {
            // Any throw from the package lookup lands here, and the null check below turns it into
            // empty text; the core version below follows the same rule.
            appResult = null;
        }
        if (appResult == null) {
            appResult = "";
        }
        String appVersion = (String) appResult;

        Object coreResult;
        try {
            coreResult = Libbox.version();
        } catch (Throwable e) {
            coreResult = null;
        }
        if (coreResult == null) {
            coreResult = "";
        }
        String coreVersion = (String) coreResult;

        String release = Build.VERSION.RELEASE;

        int sdk = Build.VERSION.SDK_INT;

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        String[] supportedAbis = Build.SUPPORTED_ABIS;
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the preferred ABI; an empty array
        // gives an empty field rather than an index error.
        String abi = supportedAbis.length > 0 ? supportedAbis[0] : null;
        if (abi == null) {
            abi = "";
        }

        StringBuilder sb2 = new StringBuilder();

        sb2.append("app=");
        sb2.append(appVersion);

        sb2.append(" core=");
        sb2.append(coreVersion);

        sb2.append(" android=");

        sb2.append(release);
        sb2.append("/sdk");
        sb2.append(sdk);

        sb2.append(" device=");

        sb2.append(manufacturer);
        sb2.append(" ");
        sb2.append(model);

        sb2.append("");
        sb2.append(abi);

        return sb2.toString();
    }

    /**
     * Returns space-separated key=value pairs for one network, or the fixed text "none (no default
     * network)" when neither source yields a network.
     */
    public static String describeNetwork() {
        Network network;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextProvider.INSTANCE.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The monitor's network wins whenever it is non-null; only a null result falls back to
        // asking ConnectivityManager for the active network.
        Network defaultNetwork = DefaultNetworkMonitor.INSTANCE.getDefaultNetwork();
        if (defaultNetwork == null) {
            Object activeResult;
            try {
                activeResult = connectivityManager.getActiveNetwork();
            } catch (Throwable e) {
                activeResult = null;
            }
            Network activeNetwork = (Network) activeResult;
            if (activeNetwork != null) {
                Object activeCapabilitiesResult;
                try {
                    activeCapabilitiesResult = connectivityManager.getNetworkCapabilities(activeNetwork);
                } catch (Throwable e) {
                    activeCapabilitiesResult = null;
                }
                // If the active network's capabilities are null or their lookup throws, the active
                // network is kept; it is dropped only when capabilities are present and report
                // transport 4, which leaves network null and triggers the early return below.
                NetworkCapabilities activeCapabilities = (NetworkCapabilities) activeCapabilitiesResult;
                // An active network with VPN transport is not used.
                defaultNetwork = (activeCapabilities == null || !activeCapabilities.hasTransport(4)) ? activeNetwork : null;
            }
            network = defaultNetwork;
        } else {
            network = defaultNetwork;
        }
        if (network == null) {
            return "none (no default network)";
        }

        // Capabilities and link properties are fetched independently and either may end up null,
        // so each later read tests for null and a missing set only blanks or falsifies its own
        // fields.
        Object capabilitiesResult;
        try {
            capabilitiesResult = connectivityManager.getNetworkCapabilities(network);
        } catch (Throwable e) {
            capabilitiesResult = null;
        }
        NetworkCapabilities capabilities = (NetworkCapabilities) capabilitiesResult;

        Object linkPropertiesResult;
        try {
            linkPropertiesResult = connectivityManager.getLinkProperties(network);
        } catch (Throwable e) {
            linkPropertiesResult = null;
        }
        LinkProperties linkProperties = (LinkProperties) linkPropertiesResult;
        List<String> transportBuilder = new ArrayList<>();

        // Transports are collected in a fixed order, so a network reporting both transport 1 and
        // transport 0 prints transport=WIFI+CELLULAR.
        if (capabilities != null && capabilities.hasTransport(1)) {
            transportBuilder.add("WIFI");
        }
        if (capabilities != null && capabilities.hasTransport(0)) {
            transportBuilder.add("CELLULAR");
        }

        if (capabilities != null && capabilities.hasTransport(3)) {
            transportBuilder.add("ETHERNET");
        }
        if (capabilities != null && capabilities.hasTransport(4)) {
            transportBuilder.add("");
        }

        List<String> builtTransports = transportBuilder;
        // With no capabilities or no matching transport the list becomes the single entry UNKNOWN.
        List transports = builtTransports.isEmpty() ? Collections.singletonList("UNKNOWN") : builtTransports;

        // Missing capabilities make both flags false: validated needs capability 16 present, while
        // metered is true only when capabilities exist and lack capability 11.
        boolean validated = capabilities != null && capabilities.hasCapability(16);
        boolean metered = capabilities != null && !capabilities.hasCapability(11);

        // Null link properties give an empty address list, which leaves both IP flags false.
        Iterable linkAddresses = linkProperties != null ? linkProperties.getLinkAddresses() : null;
        Iterable emptyIterable = Collections.emptyList();
        if (linkAddresses == null) {
            linkAddresses = emptyIterable;
        }
        Iterator it = linkAddresses.iterator();
        ArrayList addresses = new ArrayList();
        while (it.hasNext()) {
            addresses.add(((LinkAddress) it.next()).getAddress());
        }
        boolean hasIpv4 = false;

        // IPv6 counts only for an Inet6Address that is not link-local, so a network holding only
        // link-local IPv6 addresses reports ipv6=false.
        boolean hasIpv6;
        if (!addresses.isEmpty()) {
            Iterator it2 = addresses.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    hasIpv6 = false;
                    break;
                }
                InetAddress inetAddress = (InetAddress) it2.next();
                if ((inetAddress instanceof Inet6Address) && !((Inet6Address) inetAddress).isLinkLocalAddress()) {
                    hasIpv6 = true;
                    break;
                }
            }
        } else {
            hasIpv6 = false;
        }
        // Any address that is not an Inet6Address sets ipv4, with no link-local exception, so the
        // two flags use different tests.
        if (!addresses.isEmpty()) {
            Iterator it3 = addresses.iterator();
            while (it3.hasNext()) {
                if (!(((InetAddress) it3.next()) instanceof Inet6Address)) {
                    hasIpv4 = true;
                    break;
                }
            }
        }
        // DNS servers are printed by host address in the order the link properties list them; an
        // entry whose host address is null is skipped.
        Iterable dnsServers = linkProperties != null ? linkProperties.getDnsServers() : null;
        Iterable dnsSource = dnsServers != null ? dnsServers : emptyIterable;
        ArrayList dnsAddresses = new ArrayList();
        Iterator it4 = dnsSource.iterator();
        while (true) {
            if (!it4.hasNext()) {
                break;
            }
            InetAddress dnsServer = (InetAddress) it4.next();
            String hostAddress = dnsServer.getHostAddress();
            if (hostAddress != null) {
                dnsAddresses.add(hostAddress);
            }
        }

        int sdk = Build.VERSION.SDK_INT;

        // MTU is read only on SDK 29 or later and only with link properties; zero or below counts
        // as unknown, so an MTU of 0 prints as empty text while 1500 prints as 1500.
        Integer rawMtu = (sdk < 29 || linkProperties == null) ? null : Integer.valueOf(linkProperties.getMtu());
        Integer mtu = (rawMtu != null && rawMtu.intValue() <= 0) ? null : rawMtu;

        // Below SDK 28 this stays empty; from 28 on it is "off" unless the link properties report
        // private DNS active, and an active setup with no server name falls back to
        // "opportunistic".
        String privateDns = "";
        if (sdk >= 28) {
            if (linkProperties == null || !linkProperties.isPrivateDnsActive()) {
                privateDns = "off";
            } else {
                String privateDnsServerName = linkProperties.getPrivateDnsServerName();
                if (privateDnsServerName == null) {
                    privateDnsServerName = "opportunistic";
                }
                StringBuilder sb = new StringBuilder("");
                sb.append(privateDnsServerName);
                sb.append(")");
                privateDns = sb.toString();
            }
        }
        // Bandwidth values are the capabilities' link estimates in kbps, left null and printed
        // empty when capabilities are missing.
        Integer downstreamKbps = capabilities != null ? Integer.valueOf(capabilities.getLinkDownstreamBandwidthKbps()) : null;
        Integer upstreamKbps = capabilities != null ? Integer.valueOf(capabilities.getLinkUpstreamBandwidthKbps()) : null;

        String transportText = String.join("+", transports);
        String interfaceName = linkProperties != null ? linkProperties.getInterfaceName() : null;
        if (interfaceName == null) {
            interfaceName = "";
        }
        Object mtuText = mtu == null ? "" : mtu;
        String dnsText = String.join(", ", dnsAddresses);

        // The private DNS setting comes from global settings: a null mode gives empty text, mode
        // "hostname" with a non-blank specifier gives hostname(<specifier>), any other mode is
        // shown as is, and a throw also ends as empty text.
        Object dnsModeResult;
        try {
            ContentResolver contentResolver = AppContextProvider.INSTANCE.get().getContentResolver();
            String mode = Settings.Global.getString(contentResolver, "private_dns_mode");
            if (mode == null) {
                dnsModeResult = "";
            } else {
                String specifier = Settings.Global.getString(contentResolver, "private_dns_specifier");
                if (mode.equals("hostname") && specifier != null && !specifier.trim().isEmpty()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(mode);
                    sb2.append('(');
                    sb2.append(specifier);
                    sb2.append(')');
                    dnsModeResult = sb2.toString();
                } else {
                    dnsModeResult = mode;
                }
            }
        } catch (Throwable e) {
            dnsModeResult = null;
        }
        if (dnsModeResult == null) {
            dnsModeResult = "";
        }
        String privateDnsSetting = (String) dnsModeResult;
        Object downstreamText = downstreamKbps == null ? "" : downstreamKbps;
        Object upstreamText = upstreamKbps == null ? "" : upstreamKbps;

        // Fields are appended in a fixed order: transport, iface, validated, metered, ipv4, ipv6,
        // MTU, the bracketed DNS list, privateDns, privateDnsSetting, then bandwidth as
        // downstream/upstream, for example 50000/10000.
        StringBuilder sb3 = new StringBuilder();

        sb3.append("transport=");
        sb3.append(transportText);

        sb3.append(" iface=");
        sb3.append(interfaceName);

        sb3.append(" validated=");
        sb3.append(validated);

        sb3.append(" metered=");
        sb3.append(metered);

        sb3.append(" ipv4=");
        sb3.append(hasIpv4);

        sb3.append(" ipv6=");
        sb3.append(hasIpv6);

        sb3.append("");
        sb3.append(mtuText);

        sb3.append(" dns=[");
        sb3.append(dnsText);

        sb3.append("] privateDns=");
        sb3.append(privateDns);

        sb3.append(" privateDnsSetting=");
        sb3.append(privateDnsSetting);

        sb3.append(" bandwidth=");
        sb3.append(downstreamText);

        sb3.append("/");
        sb3.append(upstreamText);

        sb3.append("");
        return sb3.toString();
    }

    /**
     * Maps each of the eight primitive class tokens and void.class to its wrapper, so int.class
     * gives Integer.class; any other class, wrappers included, comes back unchanged, and a null
     * argument fails every check and is returned as null.
     */
    public static Class toBoxedClass(Class cls) {
        if (cls == Integer.TYPE) {
            return Integer.class;
        }
        if (cls == Float.TYPE) {
            return Float.class;
        }
        if (cls == Byte.TYPE) {
            return Byte.class;
        }
        if (cls == Double.TYPE) {
            return Double.class;
        }
        if (cls == Long.TYPE) {
            return Long.class;
        }
        if (cls == Character.TYPE) {
            return Character.class;
        }
        if (cls == Boolean.TYPE) {
            return Boolean.class;
        }
        if (cls == Short.TYPE) {
            return Short.class;
        }
        return cls == Void.TYPE ? Void.class : cls;
    }
}
