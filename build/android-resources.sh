#!/bin/sh
# Run by the pom in generate-sources. Unpacks the AARs that the dependency plugin copied (their
# classes onto the class path), compiles the app's resources with the libraries' own through
# aapt (writing the libraries' R classes) and tells Robolectric where the result lies.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES=""
PACKAGES=""
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  case "$aar" in
    */test/*) [ -f "$T/aars/main/$name.aar" ] && continue; classes=$T/test-classes ;;
    *) classes=$T/classes ;;
  esac
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" "$classes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 and the older framework-res know neither android:lStar, the <id/> shorthand
      # nor the API 31 colours of the -v31 and later folders.
      rm -rf "$dir"/res/*-v3[0-9]
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e '/<attr name="android:lStar"\/>/d' \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ "$classes" = "$T/classes" ] && [ -d "$dir/res" ]; then
    RES="$RES -S $dir/res"
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done

GEN=$T/generated-sources/aapt
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  --extra-packages "${PACKAGES#:}" -I "$FRAMEWORK" -J "$GEN" -F $T/resources.ap_
# The app commits its own R.java with the ids that res/values/public.xml pins.
rm -f "$GEN/com/alrenex/manhwaland/R.java"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.alrenex.manhwaland
EOF
