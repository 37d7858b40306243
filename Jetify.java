// Jetify: rewrites a jar's classes from the old Android support library to AndroidX, as Android's Gradle plugin does (run by build-res.sh).
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
	/**
	 * Rows of internal-name prefix and replacement. The first matching row wins, so the three
	 * RecyclerView rows must stay above the general v7 widget row, or
	 * android/support/v7/widget/RecyclerView would become androidx/appcompat/widget/RecyclerView.
	 */
	static final String[][] MAP = {
		{"android/support/annotation/", "androidx/annotation/"},
		{"android/support/v4/content/", "androidx/core/content/"},
		{"android/support/v4/graphics/", "androidx/core/graphics/"},
		{"android/support/v4/view/", "androidx/core/view/"},
		{"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
		{"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
		{"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
		{"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
		{"android/support/v7/widget/", "androidx/appcompat/widget/"},
	};

	public static void main(String[] args) throws IOException {
		Remapper remapper = new Remapper(Opcodes.ASM9) {
			@Override
			public String map(String name) {
				for (String[] m : MAP) {
					// Only the prefix is swapped, so android/support/v4/view/ViewCompat becomes
					// androidx/core/view/ViewCompat; a name matching no row is returned as it is.
					if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
				}
				return name;
			}
		};
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				byte[] b = in.readAllBytes();
				if (e.getName().endsWith(".class")) {
					// With flags 0 the writer recomputes nothing, and keeps the max stack, locals
					// and frames that ClassRemapper passes on from the reader.
					ClassWriter w = new ClassWriter(0);
					new ClassReader(b).accept(new ClassRemapper(w, remapper), 0);
					b = w.toByteArray();
				}
				// Every entry, class or not, is written under a fresh ZipEntry holding only its
				// name.
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(b);
			}
		}
	}
}
