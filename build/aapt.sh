#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res/ into aapt) and runs
# Debian's aapt once over the app's res/, the AARs' res/ and the assets, so that every
# R class gets the same ids. Writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
O=${AAPT_OUT:-$T}   # where R, resources.ap_ and test_config go (a private folder for trial runs)
mkdir -p $T/classes $T/aar-x $O/generated-sources/r $O/test-classes/com/android/tools src/main/assets
RES_ARGS=()
PKGS=(com.miribex.libsquare com.miribex.libadphotoselect com.melralin.libcmadvertisement
      com.norratec.recommend.libpicsjoinad com.miribex.permissionsdispatcher
      org.aurona.lib org.aurona.lib.sysphotoselector org.aurona.lib.text)
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk \
  -J $O/generated-sources/r -F $O/resources.ap_
cat > $O/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $O)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.miribex.stylesquaremirror
PROPS
