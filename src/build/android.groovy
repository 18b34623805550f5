// Runs inside Maven (gmavenplus, phase generate-sources), after dependency resolution.
// 1. Every resolved <type>aar</type> artifact is unpacked and its Artifact is re-pointed at classes.jar with a
//    'jar' handler, so kapt/kotlinc/javac/surefire see it as an ordinary jar.
// 2. Library res/ (sanitised for aapt v1 + API-29 framework-res) and the app res/ go through Debian's aapt:
//    R.java for the app package and every library package (--extra-packages), plus a binary resources .apk.
// 3. com/android/tools/test_config.properties (as AGP writes it) is put on the test class path for Robolectric.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def prop = { String k -> project.properties.getProperty(k) }
File base = project.basedir
File work = new File(project.build.directory, 'android')
File genR = new File(project.build.directory, 'generated-sources/r')
String aapt = prop('aapt') ?: 'aapt'
String frameworkRes = prop('android.framework.res')
String appPkg = prop('android.app.package')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true

def unzip = { File zip, File dest ->
  new ZipFile(zip).withCloseable { zf ->
    zf.entries().each { e ->
      File f = new File(dest, e.name)
      if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
      if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } } }
    }
  }
}

// ---- 1. AARs -> classes.jar
def libs = []
long newest = [manifest, new File(base, 'pom.xml'), new File(base, 'src/build/android.groovy')]*.lastModified().max()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  File dir = new File(work, "aar/${a.groupId}_${a.artifactId}-${a.version}")
  File stamp = new File(dir, '.unpacked')
  if (!stamp.exists()) { dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); stamp.text = a.file.path }
  newest = Math.max(newest, a.file.lastModified())
  // classes.jar (+ libs/*.jar, e.g. emoji2's repackaged.jar) -> one jar for the class path
  File classes = new File(dir, 'classes.jar')
  def parts = ([classes] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort() ?: [])).findAll { it.exists() }
  File cp = new File(dir, 'classpath.jar')
  if (!cp.exists()) {
    def seen = new HashSet<String>()
    new ZipOutputStream(new FileOutputStream(cp)).withCloseable { zo ->
      zo.putNextEntry(new java.util.zip.ZipEntry('META-INF/')); zo.closeEntry(); seen << 'META-INF/'
      parts.each { j -> new ZipFile(j).withCloseable { zf -> zf.entries().each { e ->
        if (e.directory || e.name.equalsIgnoreCase('META-INF/MANIFEST.MF') || !seen.add(e.name)) return
        zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zf.getInputStream(e).withCloseable { zo << it }; zo.closeEntry()
      } } }
    }
  }
  a.file = cp
  a.artifactHandler = jarHandler
  def m = (new File(dir, 'AndroidManifest.xml').text =~ /(?s)<manifest[^>]*?\spackage="([^"]+)"/)
  File rtxt = new File(dir, 'R.txt')
  File res = new File(dir, 'res')
  libs << [name: dir.name, pkg: m ? m[0][1] : null, hasR: rtxt.exists() && rtxt.length() > 0,
           res: (res.isDirectory() && res.list().length > 0) ? res : null]
}
log.info("android: ${libs.size()} AARs on the class path as classes.jar")

// ---- 2. aapt
File apk = new File(work, 'resources.ap_')
// The app's assets (src/main/assets) go into the resources apk and Robolectric's merged assets.
File assets = new File(base, 'src/main/assets')
if (!assets.isDirectory()) { assets = new File(work, 'assets'); assets.mkdirs() }
appRes.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
assets.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
if (!apk.exists() || apk.lastModified() < newest || !genR.exists()) {
  // framework attrs aapt can resolve (API 29 framework-res.apk)
  def known = new HashSet<String>()
  def dump = [aapt, 'dump', 'resources', frameworkRes].execute()
  def out = new StringBuilder(); dump.consumeProcessOutput(out, new StringBuilder()); dump.waitFor()
  (out =~ /spec resource 0x0101[0-9a-f]{4} android:attr\/(\w+)/).each { known << it[1] }
  def dropped = new TreeSet<String>()
  def unknown = { String n -> boolean u = !known.contains(n); if (u) dropped << n; u }
  // copy library res, dropping references to framework attributes newer than API 29
  File resOut = new File(work, 'res'); resOut.deleteDir()
  def resDirs = []
  libs.findAll { it.res }.each { l ->
    File dst = new File(resOut, l.name)
    l.res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
      // resource folders for API 30+ may name framework resources the API-29 framework-res lacks
      if (f.parentFile.name =~ /-v3\d\b/) return
      File t = new File(dst, l.res.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs()
      if (!f.name.endsWith('.xml')) { t.bytes = f.bytes; return }
      String s = f.getText('UTF-8')
      s = s.replaceAll(/(?s)<attr\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> unknown(n) ? '' : all }
      s = s.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> unknown(n) ? '' : all }
      s = s.replaceAll(/\s+android:(\w+)\s*=\s*"[^"]*"/) { all, n -> unknown(n) ? '' : all }
      s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')   // aapt2-only shorthand
      t.setText(s, 'UTF-8')
    }
    resDirs << dst
  }
  if (dropped) log.info("android: dropped framework attrs unknown to API-29 framework-res: ${dropped}")
  def extra = (libs.findAll { it.hasR && it.pkg && it.pkg != appPkg }*.pkg as LinkedHashSet)
  genR.deleteDir(); genR.mkdirs()
  def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
             '-M', manifest.path, '-I', frameworkRes, '-J', genR.path, '-F', apk.path, '-A', assets.path,
             '--extra-packages', extra.join(':'), '-S', appRes.path] + resDirs.collectMany { ['-S', it.path] }
  new File(work, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
  def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
  String pout = p.inputStream.text
  if (p.waitFor() != 0) { apk.delete(); throw new IllegalStateException("aapt failed:\n${pout}") }
  pout.readLines().findAll { it.trim() && !it.contains('warning:') }.take(20).each { log.info("aapt: ${it}") }
  log.info("android: aapt wrote ${apk} and R.java for ${appPkg} + ${extra.size()} library packages")
}
// BuildConfig for the app package, from the manifest's version (as the Android Gradle plugin writes it)
def mf = manifest.text
File buildConfig = new File(genR, appPkg.replace('.', '/') + '/BuildConfig.java'); buildConfig.parentFile.mkdirs()
buildConfig.text = """package ${appPkg};

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "${appPkg}";
  public static final int VERSION_CODE = ${(mf =~ /android:versionCode="(\d+)"/)[0][1]};
  public static final String VERSION_NAME = "${(mf =~ /android:versionName="([^"]+)"/)[0][1]}";
}
"""
project.addCompileSourceRoot(genR.path)

// ---- 3. Robolectric test config (same keys as the Android Gradle plugin)
File cfgDir = new File(work, 'test-config')
File cfg = new File(cfgDir, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = """android_resource_apk=${apk.absolutePath}
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${appPkg}
"""
def r = new Resource(); r.directory = cfgDir.path; project.addTestResource(r)
