// Stand-in for the image-processing library's filter group: hands its input to its initial filters,
// and what its terminal filter draws to its own targets.
package gl.passes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import surface.SurfaceListener;
import texture.Texture;

public class FilterGroup extends BaseFilter {
	protected final List<BaseFilter> initialFilters = new ArrayList<>();
	protected final List<BaseFilter> filters = new ArrayList<>();
	protected BaseFilter terminalFilter;

	public void addInitialFilter(BaseFilter filter) {
		initialFilters.add(filter);
	}

	public void addFilter(BaseFilter filter) {
		filters.add(filter);
	}

	public void setTerminalFilter(BaseFilter filter) {
		terminalFilter = filter;
	}

	@Override
	public void onTextureReady(int texture, Texture source, boolean newData) {
		if (source == terminalFilter) {
			setSize(source.getWidth(), source.getHeight());
			List<SurfaceListener> current;
			synchronized (targets) {
				current = new ArrayList<>(targets);
			}
			for (SurfaceListener target : current) {
				target.onTextureReady(texture, this, newData);
			}
		} else {
			for (BaseFilter filter : initialFilters) {
				filter.onTextureReady(texture, source, newData);
			}
		}
	}

	@Override
	public void release() {
		Set<BaseFilter> members = new LinkedHashSet<>(initialFilters);
		members.addAll(filters);
		if (terminalFilter != null) {
			members.add(terminalFilter);
		}
		for (BaseFilter filter : members) {
			filter.release();
		}
		super.release();
	}
}
