/*
 * Holds an Android Context and provides a static recursive walk that totals the byte lengths of
 * every file beneath a path.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CacheSizeHelper {
   public final Context context;

   public CacheSizeHelper(Context context) {
      this.context = context;
   }

   // Size in bytes of a file, or of everything below a directory.
   public static long directorySize(File file) {
      if(!file.isDirectory()) {
         // A plain file contributes its own length, and File.length gives 0 for a path that does
         // not exist.
         return file.length();
      } else {
         long total = 0L;
         File[] children = file.listFiles();
         // listFiles returns null when a directory cannot be read, so that directory counts as
         // zero bytes.
         if(children != null) {
            for(int index = 0; index < children.length; ++index) {
               total += directorySize(children[index]);
            }
         }

         return total;
      }
   }
}
