#!/bin/sh
# Run by the Maven build (generate-sources): unpacks each AAR that Maven copied into target/aars,
# puts its classes where javac, kotlinc and the tests look first, and has Debian's aapt link the
# app's res/ with every AAR's res/, writing R for the app, for com.minovex.library.common and for
# each library package, and the linked resources that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target; CLASSES=$T/classes; GEN=$T/generated-sources/r
mkdir -p $CLASSES $GEN
S=''; P='com.minovex.library.common:com.minovex.adsdk.mediation.mintegral'
for f in $T/aars/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "../$(basename "$f")")
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $CLASSES
    # kotlinc finds a library's top-level functions (core-ktx's View.drawToBitmap) through its
    # META-INF/*.kotlin_module, so those are kept.
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $CLASSES || true; }
  fi
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
# The King James text of Debian's bible-kjv, one verse a line as the Bible loader reads it
# (com.selravel.bibleread.model.BibleVersion): "book TAB chapter TAB verse TAB text", book 0-based
# in the order of the text. It is generated, not committed, into an assets folder of the build.
KJV=$T/generated-assets/read/kjv.txt
if [ ! -s $KJV ]; then
  mkdir -p $(dirname $KJV)
  bible -f "Gen1:1-Rev22:21" > $KJV.in
  awk '{ match($1, /^[1-3]?[A-Za-z]+/); b = substr($1, 1, RLENGTH); if (b != last) { n++; last = b }
         split(substr($1, RLENGTH + 1), cv, ":"); printf "%d\t%d\t%d\t%s\n", n - 1, cv[1], cv[2], substr($0, length($1) + 2) }' \
    $KJV.in > $KJV.tmp
  mv $KJV.tmp $KJV; rm $KJV.in
fi
A="-A $T/generated-assets"; [ -d src/main/assets ] && A="-A src/main/assets $A"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN --extra-packages $P -F $T/resources.ap_
