/*
 * Builds one Jetifier processor from the default config and runs it once over all IN/OUT pairs
 * given on the command line.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What Gradle's android.enableJetifier=true does, for AARs/jars compiled against the old support
 * library (e.g. io.github.scwang90 SmartRefreshLayout 2.x implements
 * android.support.v4.view.NestedScrollingParent): rewrites android.support.* references to AndroidX.
 *   java -cp JETIFIER_CLASSPATH tools/Jetify.java IN OUT [IN OUT ...]
 * Libraries without support-library references are copied unchanged.
 */
public class Jetify {
  public static void main(String[] a) {
    Config config = ConfigParser.INSTANCE.loadDefaultConfig();
    // (config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
    //  stripSignatures, dataBindingVersion)
    Processor p = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
    Set<FileMapping> m = new LinkedHashSet<>();
    // Arguments are taken in pairs; an odd last argument has no output path and is ignored.
    for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
    // copyUnmodifiedLibsAlso = true, skipLibsWithAndroidXReferences = true (as AGP does)
    p.transform2(m, true, true);
    // The count is of IN/OUT pairs given, not of libraries that changed.
    System.out.println("Jetify: " + m.size() + " libraries");
  }
}
