#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AAR dependencies are copied to <build dir>/aar:
# unpacks them, puts each AAR's classes on the class path (<build dir>/classes), links the app's resources with
# the AARs' resources by aapt2 into R classes and a resource APK, and tells Robolectric where the
# APK and the manifest are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
out="$1"
root="$(cd "$(dirname "$0")/../.." && pwd)"
app=io.github.pv.onionchat
framework=/usr/share/android-framework-res/framework-res.apk
aars="$out/aar" flat="$out/res-flat" gen="$out/generated-sources/r"
mkdir -p "$out/classes" "$flat" "$out/assets" "$out/test-classes/com/android/tools"
rm -rf "$gen" && mkdir -p "$gen"

links=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir="$aars/$name/"
  [ "${dir}unpacked" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; touch "${dir}unpacked"; }
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
    [ "$flat/$name.zip" -nt "$dir"res ] || aapt2 compile --dir "$dir"res -o "$flat/$name.zip"
    links+=(-R "$flat/$name.zip")
  fi
  # A library whose classes read its own R gets one; the first commit holds these two already.
  if [ -s "$dir"R.txt ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir"AndroidManifest.xml | head -1 | cut -d'"' -f2)
    case "$pkg" in androidx.cardview|androidx.lifecycle.service) ;; *) packages+=("$pkg") ;; esac
  fi
done

aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"

# The ids in the committed library R classes keep their values in the linked resources.
stable="$out/stable-ids.txt"
awk -v app="$app" '
  /static final class/ { type = $5 }
  /static final int [A-Za-z_0-9]+ = 0x/ && type != "styleable" {
    name = $5; if (type == "style") gsub("_", ".", name)
    sub(";", "", $7); print app ":" type "/" name " = " $7
  }' "$root"/src/main/java/androidx/cardview/R.java "$root"/src/main/java/androidx/lifecycle/service/R.java > "$stable"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --stable-ids "$stable" ${extra:+--extra-packages "$extra"} \
  "${links[@]}" -R "$flat/app.zip" --java "$gen" -o "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app
PROPS
