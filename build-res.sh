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
    # An AAR built on the old support library (material-dialogs, materialprogressbar) is "jetified"
    # as Android's Gradle plugin does: its classes and the view tags of its layouts renamed to AndroidX.
    case $d in */androidx.*) ;; *)
      if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa 'android/support/'; then
        java -cp $T/jetify/asm.jar:$T/jetify/asm-commons.jar Jetify.java "$d/classes.jar" "$d/jetified.jar"
        mv "$d/jetified.jar" "$d/classes.jar"
      fi
      [ -d "$d/res" ] && grep -rl 'android\.support\.' "$d/res" | xargs -r sed -i \
        -e 's/android\.support\.v7\.widget\.\(RecyclerView\|[A-Za-z]*LayoutManager\)/androidx.recyclerview.widget.\1/g' \
        -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' ;;
    esac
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
# The daily verses of the Today tab (home/vod_<language>_<list>.json, read by the VOD loaders of
# com.selravel.bean.daily): one entry for every month-day, its verse from the text above, the lists
# taking turns through a set of well-known verses. Generated, not committed, beside kjv.txt.
VOD=$T/generated-assets/home
if [ ! -s $VOD/vod_en_0.json ]; then
  mkdir -p $VOD
  python3 - $KJV $VOD <<'PY'
import datetime, json, sys
books = {'Genesis': 0, 'Joshua': 5, 'Psalms': 18, 'Proverbs': 19, 'Isaiah': 22, 'Jeremiah': 23,
         'Lamentations': 24, 'Micah': 32, 'Matthew': 39, 'Luke': 41, 'John': 42, 'Romans': 44,
         '1 Corinthians': 45, '2 Corinthians': 46, 'Galatians': 47, 'Ephesians': 48, 'Philippians': 49,
         'Hebrews': 57, 'James': 58, '1 Peter': 59, '1 John': 61}
refs = ['Genesis 1:1', 'Joshua 1:9', 'Psalms 23:1', 'Psalms 27:1', 'Psalms 46:1', 'Psalms 46:10',
        'Psalms 91:1', 'Psalms 118:24', 'Psalms 119:105', 'Psalms 121:1', 'Psalms 139:14', 'Proverbs 3:5',
        'Proverbs 3:6', 'Proverbs 16:3', 'Isaiah 9:6', 'Isaiah 26:3', 'Isaiah 40:31', 'Isaiah 41:10',
        'Jeremiah 29:11', 'Lamentations 3:22', 'Micah 6:8', 'Matthew 5:14', 'Matthew 6:33', 'Matthew 11:28',
        'Luke 1:37', 'Luke 2:11', 'John 1:5', 'John 3:16', 'John 8:12', 'John 14:6', 'John 14:27',
        'Romans 8:28', 'Romans 12:12', 'Romans 15:13', '1 Corinthians 13:4', '2 Corinthians 5:17',
        'Galatians 5:22', 'Ephesians 2:8', 'Philippians 4:6', 'Philippians 4:13', 'Hebrews 11:1',
        'James 1:5', '1 Peter 5:7', '1 John 4:19']
text = {}
for line in open(sys.argv[1], encoding='utf-8'):
    b, c, v, t = line.rstrip('\n').split('\t', 3)
    text[(int(b), int(c), int(v))] = t
days = [datetime.date(2024, 1, 1) + datetime.timedelta(d) for d in range(366)]
for lang, lists in (('en', 6), ('es', 4), ('pt', 6), ('fr', 1), ('in', 2), ('ko', 1)):
    for n in range(lists):
        name = 'vod_%s_%d' % (lang, n)
        entries = []
        for i, day in enumerate(days):
            ref = refs[(i + 7 * n) % len(refs)]
            book, cv = ref.rsplit(' ', 1)
            c, v = cv.split(':')
            mmdd = day.strftime('%m%d')
            entries.append({'date': mmdd, 'id': name + '_' + mmdd, 'reference': ref,
                            'verse': text[(books[book], int(c), int(v))], 'image': name + '/' + mmdd + '.jpg',
                            'inspiration': 'Read %s again slowly and keep its words in mind.' % ref,
                            'prayer': 'Lord, thank You for Your word. Help me to keep it in my heart. Amen.'})
        json.dump(entries, open('%s/%s.json' % (sys.argv[2], name), 'w'), indent=1)
PY
fi
A="-A $T/generated-assets"; [ -d src/main/assets ] && A="-A src/main/assets $A"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN --extra-packages $P -F $T/resources.ap_
