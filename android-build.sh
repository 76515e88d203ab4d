#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources
# after the AARs are copied to target/aars: unpacks each AAR and puts its classes into
# target/classes, runs Debian's aapt v1 over the app's and the AARs' resources (the apk that
# Robolectric loads, and the libraries' R classes), and writes Robolectric's test_config.
# The app's own R is the first commit's R.java; aapt's copy stays in target/gen, uncompiled.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/gen $T/lstar/res/values $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aars/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/>.
    { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g'
    res+=(-S "$d/res")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# framework-res.apk (API 29) lacks android:attr/lStar (API 31), which androidx.core uses.
echo '<manifest package="android"/>' > $T/lstar/AndroidManifest.xml
cat > $T/lstar/res/values/attrs.xml <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -I $T/lstar.apk \
  -F $T/scancode.ap_ -J $T/gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > $T/aapt.log 2>&1 \
  || { cat $T/aapt.log; exit 1; }
grep -v 'is beyond type entryCount' $T/aapt.log || true
find $T/gen -name R.java ! -path '*/com/app/scancode/*' > $T/library-r.txt
javac -nowarn -d $T/classes @$T/library-r.txt

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/scancode.ap_
android_custom_package=com.app.scancode
PROPS
