#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks the AAR/apklib
# dependencies, runs Debian's aapt to make R and the resource package, and writes
# Robolectric's test_config.properties.  Called by exec-maven-plugin:
#   android.sh main   (generate-sources)   android.sh test (generate-test-resources)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_aars() { # $1 = classpath file, $2 = unpack root, $3 = classes dir
	local n=0
	mkdir -p "$2" "$3"
	tr ':' '\n' < "$1" | while read -r f || [ -n "$f" ]; do
		[ -n "$f" ] || continue
		n=$((n + 1))
		local d="$2/$n"
		rm -rf "$d"; mkdir -p "$d"
		unzip -q -o "$f" -d "$d"
		echo "$f" > "$d/.source"
		case "$f" in
		*.apklib)
			mkdir -p $T/generated-sources/apklib
			cp -r "$d/src/." $T/generated-sources/apklib/ ;;
		*)
			for j in "$d/classes.jar" "$d"/libs/*.jar; do
				if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
			done ;;
		esac
	done
}

if [ "$1" = main ]; then
	rm -rf $T/aar $T/generated-sources/apklib
	unpack_aars $T/aar-main.txt $T/aar $T/classes
	# Debian's aapt: the app's resources first, then each library's (the first -S wins).
	res=(-S src/main/res); assets=(-A src/main/assets); pkgs=()
	for d in $T/aar/*/; do
		[ -d "$d/res" ] && res+=(-S "$d/res")
		# a library's own assets (the date picker's fonts/Roboto-Medium.ttf)
		[ -d "$d/assets" ] && assets+=(-A "$d/assets")
		if [ -f "$d/AndroidManifest.xml" ]; then
			p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
			[ -n "$p" ] && pkgs+=("$p")
		fi
	done
	extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
	mkdir -p $T/generated-sources/r $T/android
	aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
		"${res[@]}" "${assets[@]}" --extra-packages "$extra" \
		-J $T/generated-sources/r -F $T/android/resources.ap_
	# The committed Manifest.java stands for the generated one.
	rm -f $T/generated-sources/r/com/dalbenia/parentOrchids/Manifest.java
	# android-all makes LinearLayout.hasDividerBeforeChildAt protected (the SDK hides it):
	# the indicator library's private copy must not narrow it.
	sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
		$T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
else
	rm -rf $T/aar-test
	unpack_aars $T/aar-test.txt $T/aar-test $T/test-classes
	mkdir -p $T/test-classes/com/android/tools
	cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.dalbenia.parentOrchids
PROPS
fi
