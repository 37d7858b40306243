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
  fi
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
A=''; [ -d src/main/assets ] && A='-A src/main/assets'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN --extra-packages $P -F $T/resources.ap_
