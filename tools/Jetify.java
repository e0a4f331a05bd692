// Build tool: copies a jar, remapping the old support library's class names to AndroidX (bga-banner 2.1.7).
// Run by tools/android-build.sh as: java -cp asm.jar:asm-commons.jar tools/Jetify.java in.jar out.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    /**
     * Prefix pairs tried in order, and the first match wins, so the two exact ViewPager and
     * PagerAdapter entries must stay above the general "android/support/v4/view/" prefix, which
     * would otherwise send ViewPager to androidx/core/view/ViewPager.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        // ClassRemapper calls this with slash-separated internal names, also those found in
        // descriptors and signatures; "android/support/annotation/NonNull" becomes
        // "androidx/annotation/NonNull", and unmatched names come back unchanged.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                // Only .class entries are rewritten; resources and the manifest are copied byte
                // for byte.
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // Flag 0 makes ASM compute no frames or max sizes, which suffices because
                    // renaming types changes no instructions or stack depths.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry carries only the name, so the input entry's time and other
                // metadata are not copied.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
