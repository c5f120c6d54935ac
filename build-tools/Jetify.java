/*
 * Rewrites each .aar in the directory a[0] into a[1] with Jetifier's default configuration,
 * converting only archives whose output is missing or older than the input.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.*;

// IN/*.aar -> OUT/*.aar with android.support refs rewritten to AndroidX
public class Jetify {
    public static void main(String[] a) {
        Set<FileMapping> todo = new HashSet<>();
        new File(a[1]).mkdirs();
        File[] in = new File(a[0]).listFiles((d, n) -> n.endsWith(".aar"));
        for (File f : in == null ? new File[0] : in) {
            File out = new File(a[1], f.getName());
            // A missing output reports lastModified 0, so a new archive is always converted; an
            // output with the same time counts as up to date.
            if (out.lastModified() < f.lastModified()) todo.add(new FileMapping(f, out));
        }
        if (todo.isEmpty()) return;
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform2(todo, true, false);
    }
}
