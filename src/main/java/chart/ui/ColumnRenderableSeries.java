package chart.ui;

import U3.B_2;
import U3.s_2;

import com.scichart.core.model.FloatValues;
import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

public final class ColumnRenderableSeries extends com.scichart.charting.visuals.renderableSeries.a_2 {
	@Override
	public final void C(B3.b_2 renderPassData, e3.b_2 dataSeries, Q3.a_2 args, NativePointResamplerFactory factory) {
		B3.f_2 pointData = (B3.f_2)renderPassData;
		e3.g_2 series = (e3.g_2)dataSeries;
		double[] xValues = ((P3.k_2)series.k0()).e();
		double[] yValues = ((P3.k_2)series.B1()).e();
		int index = pointData.l.a_4.intValue();
		int lastIndex = pointData.l.b.intValue();
		if(index <= lastIndex) {
			while(true) {
				pointData.p.add(xValues[index]);
				pointData.s.add(yValues[index]);
				pointData.r.add(index);
				if(index == lastIndex) {
					break;
				}

				++index;
			}
		}

	}

	@Override
	public final void g(U3.l_2 renderer, U3.d_2 assets, B3.b_2 renderPassData) {
		s_2 strokeStyle = (s_2)s.a;
		U3.b_2 fillStyle = (U3.b_2)I.a;
		B3.a_2 columnData = (B3.a_2)renderPassData;
		U3.j_2 pen = assets.J0(strokeStyle);
		U3.e brush = assets.c2(fillStyle, (B_2)J.a);
		// Each column is filled, then outlined, from its top down to the shared value v. Its width
		// u is centred on q, so centre 100 with u 20 spans 90 to 110.
		int count = columnData.q.size();

		for(int index = 0; index < count; ++index) {
			float top = columnData.t.get(index);
			float halfWidth = columnData.u / 2.0F;
			float center = columnData.q.get(index);
			float left = center - halfWidth;
			float right = center + halfWidth;
			renderer.S(left, top, right, columnData.v, brush);
			renderer.b1(left, top, right, columnData.v, pen);
		}

	}

	@Override
	public final void q() {
		B3.a_2 columnData = (B3.a_2)super.A;
		float spacing = columnData.b.w();
		FloatValues xCoordinates = columnData.q;
		int count = xCoordinates.size();
		if(count > 1) {
			float[] items = xCoordinates.getItemsArray();
			float previous;
			boolean spansViewport;
			// With two or three columns, where the first lies below 0 and the last lies beyond
			// w(), the gaps alone decide and the cap is not used. For example, [-5, 20, 60] with
			// w() 50 gives min(25, 40) = 25.
			if(count <= 3) {
				previous = items[0];
				float last = items[count - 1];
				spansViewport = false;
				if(previous < 0.0F) {
					spansViewport = false;
					if(last > spacing) {
						spansViewport = true;
					}
				}

				if(spansViewport) {
					if(count == 2) {
						spacing = Math.abs(last - previous);
					} else {
						float middle = items[1];
						spacing = Math.min(Math.abs(middle - previous), Math.abs(last - middle));
					}

					columnData.u = (float)((double)spacing * K.a);
					columnData.v = columnData.j.z(r.a);
					return;
				}
			}

			previous = items[0];
			int next = 1;

			for(int current = next; current < count; current = next) {
				next = current + 1;
				float value = items[current];
				float distance = Math.abs(value - previous);
				if(distance < spacing) {
					spacing = distance;
				}

				previous = value;
			}
		}

		columnData.u = (float)((double)spacing * K.a);
		columnData.v = columnData.j.z(r.a);
	}

	public ColumnRenderableSeries(B3.a_2 columnData, C3.a_2 dataProvider, C3.i_2 infoProvider) {
		super(columnData, dataProvider, infoProvider);
	}

	public static final class ColumnSeriesData extends B3.a_2 {
		@Override
		public final void F2(int size) {
			FloatValues xCoordinates = q;
			xCoordinates.setSize(size);
			FloatValues yCoordinates = t;
			yCoordinates.setSize(size);

			for(int index = 0; index < size; ++index) {
				xCoordinates.set(index, b.z(p.get(index)));
				yCoordinates.set(index, j.z(s.get(index)));
			}

		}
	}
}
