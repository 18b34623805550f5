/*
 * Puts bundled rule-set assets into a rule-set folder under the app files directory, then rewrites
 * the domain list file with caller-supplied extra domains. installRuleSets copies each asset named
 * in ruleSetAssets once and leaves any copy already on disk alone. mergeExtraDomains later
 * overwrites ru-domains.json with the bundled list plus the extras. lastExtraDomains remembers the
 * last list written, so a repeat call with an unchanged list does nothing while the file exists.
 * Copy and merge failures are caught and logged through FileLogger, while a failed asset read
 * during a merge is skipped without a log entry.
 */
package unnamed;

import com.sybeto.vpn.App;
import com.sybeto.vpn.utils.FileLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Installer for bundled rule-sets.
 * Copies files from assets/rule-set/ to filesDir/rule-set/.
 */
public abstract class RuleSetInstaller {

    /**
     * Asset file names, each read from the rule-set/ asset folder and written under the same name
     * in the target folder; Arrays.asList gives a fixed-size list, so add() or remove() on it
     * throws.
     */
    public static final List ruleSetAssets = java.util.Arrays.asList(new String[]{"geoip-ru.srs", "ru-domains.json"});

    /**
     * Last list written by mergeExtraDomains, compared with equals to skip rewrites; volatile so a
     * later call on another thread sees it. It stays null until the first successful merge, so the
     * first call never skips.
     */
    public static volatile List lastExtraDomains;

    /**
     * Installs bundled rule-sets from assets to filesDir/rule-set/ if not already present.
     * Safe to call multiple times.
     */
    public static void installRuleSets(App app) {
        File ruleSetDir = new File(app.getFilesDir(), "rule-set");
        if (!ruleSetDir.exists()) {
            ruleSetDir.mkdirs();
        }
        for (String assetName : (List<String>) ruleSetAssets) {
            File target = new File(ruleSetDir, assetName);
            // Only missing files are copied, so a changed asset never replaces a file already on
            // disk, and a ru-domains.json written by mergeExtraDomains is kept.
            if (!target.exists()) {
                try {
                    try (InputStream input = app.getAssets().open("rule-set/" + assetName);
                         FileOutputStream output = new FileOutputStream(target)) {
                        // Streams in 8 KiB chunks; try-with-resources closes both streams before
                        // the success log.
                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                    }
                    FileLogger.INSTANCE.d("RuleSetInstaller", "Installed " + assetName + " → " + target.getAbsolutePath());
                } catch (Throwable e) {
                    // Removes any partly written file so the exists() check above does not treat
                    // it as installed on the next call.
                    target.delete();
                    FileLogger.INSTANCE.e("RuleSetInstaller", new Exception("Failed to install " + assetName, e));
                }
            }
        }
    }

    /**
     * Добавляет extraDomains во встроенный список РФ-доменов и пишет на диск.
     * Формат: rules[0].domain_suffix, rules[0].domain.
     * При пустом extraDomains файл создаётся/обновляется только из встроенных ассетов.
     */
    public static void mergeExtraDomains(App app, List extraDomains) {
        // extraDomains must be non-null because equals is called on it. Lists compare element by
        // element, so a new list with the same strings in the same order counts as unchanged.
        if (!extraDomains.equals(lastExtraDomains) || !new File(new File(app.getFilesDir(), "rule-set"), "ru-domains.json").exists()) {
            String bundledJson;
            // Each merge starts from the bundled asset, not the file on disk, so domains dropped
            // from extraDomains vanish on the next write instead of piling up.
            try (InputStream input = app.getAssets().open("rule-set/ru-domains.json")) {
                bundledJson = kotlin.io.TextStreamsKt.readText(new InputStreamReader(input, java.nio.charset.StandardCharsets.UTF_8));
            } catch (Throwable e) {
                // An unreadable asset leaves both the file and lastExtraDomains as they were, so
                // the next call tries again.
                bundledJson = null;
            }
            if (bundledJson != null) {
                try {
                    JSONObject root = new JSONObject(bundledJson);
                    JSONArray rules = root.optJSONArray("rules");
                    if (rules == null) {
                        rules = new JSONArray();
                        root.put("rules", rules);
                    }
                    // Only the first rule is read and changed, and any other rules are written
                    // back untouched; an empty rules array gets a new empty rule so the extras
                    // still have a place.
                    JSONObject rule0 = rules.length() > 0 ? rules.getJSONObject(0) : new JSONObject();
                    if (rules.length() == 0) {
                        rules.put(rule0);
                    }
                    // LinkedHashSet keeps the bundled order, puts extras after it and drops
                    // duplicates, so an extra already in the bundle adds nothing.
                    Set<String> suffixes = new LinkedHashSet<>();
                    JSONArray domainSuffix = rule0.optJSONArray("domain_suffix");
                    if (domainSuffix != null) {
                        for (int i = 0; i < domainSuffix.length(); i++) {
                            suffixes.add(domainSuffix.getString(i));
                        }
                    }
                    Set<String> domains = new LinkedHashSet<>();
                    JSONArray domainArray = rule0.optJSONArray("domain");
                    if (domainArray != null) {
                        for (int i2 = 0; i2 < domainArray.length(); i2++) {
                            domains.add(domainArray.getString(i2));
                        }
                    }
                    // Normalize: trim, lower-case and strip the trailing dot
                    ArrayList normalized = new ArrayList();
                    Iterator extraIterator = extraDomains.iterator();
                    while (extraIterator.hasNext()) {
                        // Example: " Example.COM. " trims to "Example.COM.", lower-cases to
                        // "example.com." and ends as "example.com"; only one trailing dot goes, so
                        // "a.." becomes "a.". A non-String element fails the cast, and the whole
                        // merge is logged and abandoned.
                        String trim = ((String) extraIterator.next()).trim();
                        String lowerCase = trim.toLowerCase(Locale.ROOT);
                        normalized.add(lowerCase.endsWith(".") ? lowerCase.substring(0, lowerCase.length() - 1) : lowerCase);
                    }
                    ArrayList nonBlank = new ArrayList();
                    for (Object element : normalized) {
                        // Entries that end up empty, such as "   " or ".", are dropped here.
                        if (!((String) element).trim().isEmpty()) {
                            nonBlank.add(element);
                        }
                    }
                    Iterator nonBlankIterator = nonBlank.iterator();
                    while (nonBlankIterator.hasNext()) {
                        // Each extra goes in twice, for example "example.com" into domain and
                        // ".example.com" into domain_suffix.
                        String domain = (String) nonBlankIterator.next();
                        domains.add(domain);
                        suffixes.add("." + domain);
                    }
                    JSONArray newSuffix = new JSONArray();
                    Iterator<String> suffixIterator = suffixes.iterator();
                    while (suffixIterator.hasNext()) {
                        newSuffix.put(suffixIterator.next());
                    }
                    // rule0 is still inside root, so replacing its arrays here is what the
                    // serialized root carries.
                    rule0.put("domain_suffix", newSuffix);
                    JSONArray newDomain = new JSONArray();
                    Iterator<String> domainIterator = domains.iterator();
                    while (domainIterator.hasNext()) {
                        newDomain.put(domainIterator.next());
                    }
                    rule0.put("domain", newDomain);
                    File mergedFile = new File(new File(app.getFilesDir(), "rule-set"), "ru-domains.json");
                    File mergedParent = mergedFile.getParentFile();
                    if (mergedParent != null && !mergedParent.exists()) {
                        mergedParent.mkdirs();
                    }
                    String json = root.toString();
                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                    try (FileOutputStream output = new FileOutputStream(mergedFile)) {
                        output.write(json.getBytes(charset));
                    }
                    // Recorded only after the write succeeds, so a failed merge is retried on the
                    // next call even with the same list.
                    lastExtraDomains = extraDomains;
                } catch (Throwable e) {
                    // JSON parse errors, cast failures and write failures all end up here.
                    FileLogger.INSTANCE.e("RuleSetInstaller", new Exception("Failed to merge extra RU domains", e));
                }
            }
        }
    }
}
