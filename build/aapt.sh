#!/bin/bash
# Run by exec-maven-plugin at generate-sources: unpacks the support library AARs and compiles
# src/main/res with their resources (Debian's aapt) into R classes and the resource package Robolectric loads.
set -e
t=${1:-target} r=${1:-target}/generated-sources/r
rm -rf $r && mkdir -p $r $t/classes/com/android/tools
res=() pkgs=() assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && mkdir -p $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' || true
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -J $r -F $t/resources.ap_
for p in com.garrevia.controler "${pkgs[@]}"; do
  mkdir -p $r/${p//.//} && sed "s/^package .*;/package $p;/" $r/R.java > $r/${p//.//}/R.java
done
rm $r/R.java
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.garrevia.controler
P
