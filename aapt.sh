#!/bin/sh
# Unzips the fetched AARs, makes R and target/resources.ap_ with Debian's aapt, and puts each AAR's classes in target/classes.
set -e
T=target
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}
  unzip -qo $f -d $d
  if [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
mkdir -p $T/generated-sources/r $T/classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${P#:} -F $T/resources.ap_
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f $j ] && unzip -qqo $j -x 'META-INF/*' -d $T/classes 2>/dev/null || true
done
